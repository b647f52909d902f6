// Stand-in for the host's InvalidReportColumnException: a checked exception that UpdateCannedReport declares.
package com.ibm.itim.adhocreport;

public class InvalidReportColumnException extends Exception
{
}

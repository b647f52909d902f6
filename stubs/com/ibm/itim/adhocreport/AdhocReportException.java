// Stand-in for the host's AdhocReportException: a checked exception that UpdateCannedReport declares.
package com.ibm.itim.adhocreport;

public class AdhocReportException extends Exception
{
}

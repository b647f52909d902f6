import com.ibm.itim.adhocreport.AdhocReportException;
import com.ibm.itim.adhocreport.AdhocReportTemplate;
import com.ibm.itim.adhocreport.InvalidReportColumnException;
import com.ibm.itim.common.properties.PropertiesManager;
import com.ibm.itim.systemConfig.TextFileManipulator;
import com.ibm.itim.util.DBConnectionManager;
import com.ibm.itim.util.EncryptionManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/*
This class has the implementation to update the canned report template in the ITIM database.
1) Gets the report XML from the file listed in the reports.txt file in the extensions.
2) Updates the corresponding report in the DB.
*/
public class UpdateCannedReport
{
	// home directory under which the custom report templates are located
	public static String strITIMHome = "";
	
	public static void main (String args[])
	{
		System.out.println("\nExecuting UpdateCannedReport utility to update 'Individual Accounts By Role' report template in ITIM DB.");
		
		Connection conn = null;
		
		try 
		{			
			conn = getDBConnection();
			// ITIM_HOME is read as a JVM system property, and a blank value stops the run before
			// any update.
			strITIMHome = System.getProperty("ITIM_HOME");
			if (strITIMHome == null || strITIMHome.trim().equals("") )
			{ 
				System.out.println("Please set ITIM_HOME with corresponding value in the environment variable..");
				return;
			}
			System.out.println("\nITIM-HOME used : " + strITIMHome);

			// Update the report for report number 2.
			updateCustomReport(2, conn);
			
			System.out.println("\nCompleted executing UpdateCannedReport utility to update 'Individual Accounts By Role' report template in ITIM DB\n");
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("An Exception occured- Class not Found");
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			System.out.println("An Exception occured- SQL Exception");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			System.out.println("An Exception occured Exception");
			e.printStackTrace();
		}
		finally
		   {
			   // The connection may still be null here if opening it failed.
			   DBConnectionManager.safeClose(conn);
		   }
	}
	
	/**
	 * Updates the report with the given id if it exists in the DB.
	 * @param reportId id of the report to update
	 * @param conn open DB connection
	 * @throws SQLException
	 * @throws AdhocReportException
	 * @throws IOException
	 * @throws Exception
	 */
	private static void updateCustomReport(int reportId, Connection conn) throws SQLException, AdhocReportException, IOException, Exception 
	{
        
        String selectstmt = "SELECT ID FROM REPORT WHERE ID=" + reportId;
        Statement st = null;
        ResultSet re = null;
        // The update is prepared once before the select, and the finally block below closes it
        // whether or not a row matches.
        PreparedStatement ps = conn.prepareStatement("UPDATE REPORT SET TITLE=?, TYPE=?, AUTHOR=?, REPORT_SIZE=?, STYLESHEET_NAME=?, EDITABLE=?, REPORTCATEGORY=?, REPORTSUBTYPE=?, REPORT_DATA=? WHERE ID=?");

        try
        {
        	st = conn.createStatement();
        	re = st.executeQuery(selectstmt);
        	// A row is only updated, never inserted, so a report id missing from REPORT leaves the
        	// table unchanged.
        	if(re != null && re.next())
          	{
        		// Templates are read from ITIM_HOME/extensions/examples/reports/custom, and the
        		// type is always Designer.
        		Iterator templatesiter = getReportTemplates(strITIMHome + File.separator + "extensions" + File.separator + "examples" + File.separator + "reports" + File.separator + "custom","Designer", reportId).iterator();

        		AdhocReportTemplate rt = null;
        		// Only the first template is used; with a specific id the reader stops at the
        		// first matching line.
        		if(templatesiter.hasNext())
        		{
        			rt = (AdhocReportTemplate) templatesiter.next();
        		}
        		// Update the report
        		if (rt != null)
        		{
        			// The XML is encoded as UTF-8 bytes, so the stored size counts bytes, not
        			// characters: a title containing "é" adds two bytes.
        			updateReport(rt, rt.getXML().getBytes("UTF-8"), ps);
        		}
        		else
        		{
        			System.out.println("\nReport template with report number " + reportId + " not present." );
        		}
          	}
        }
        finally
        {
            DBConnectionManager.safeClose(null, st, re);
            DBConnectionManager.safeClose(ps);
        }
	}


	/**
	 * This method reads the reports from the given folder received as input.
	 * It uses the reports.txt file to find out the report xml file names and the
	 * corresponding report ids, titles and categories.
	 */
    private static Vector getReportTemplates(String fullPath, String type, int reportID) throws IOException, InvalidReportColumnException, Exception
    {
    	int id = 0;
    	String title = "";
    	String category = "";
    	String fileName = "";
    	String xml = "";
    	String author = "System Administrator";
    	String stylesheet = "standard";
    	
    	Vector templates = new Vector();  
    	
    	// each line of reports.txt has the form id=title,category,fileName
        File file = new File(fullPath + File.separator + "reports.txt");
        BufferedReader br = new BufferedReader(new FileReader(file));
        StringTokenizer strtok = null;
        String line = null;
        
		try
		{
			while((line = br.readLine()) != null)
			{
				if(line.trim().length() == 0)
				{
					continue;
				}
				//Parse the report line
				strtok = new StringTokenizer(line, "=");
				// Every non-blank line must start with a numeric id, or parsing stops with an
				// exception even for ids that are not requested.
				id = Integer.parseInt(strtok.nextToken());
				// An id of -1 collects every report in the file; any other id returns at most one.
				if((reportID == -1) || (reportID == id)) 
				{
					String data = strtok.nextToken();
					// Titles and categories can contain neither "=" nor ","; an empty field is skipped
					// by the tokenizer, so a line with fewer than three fields throws.
					strtok = new StringTokenizer(data, ",");
					title   = strtok.nextToken();
					category   = strtok.nextToken();
					fileName  = strtok.nextToken();
					xml   = TextFileManipulator.readDataFileIntoString(fullPath + File.separator + fileName);
					templates.add(new AdhocReportTemplate(id, title, type, xml, author, stylesheet, category, "custom", true));
					if ( reportID != -1 )
						break;
				}
			}
		}
		finally
		{
			br.close();
		}	        
        return templates;
    }
	
	/*
	 *  This will update the DB with contents made in xml
	 *  It updates the entry in the report table with the corresponding XML
	 */
	private static void updateReport(AdhocReportTemplate template, byte[] xml, PreparedStatement ps) throws SQLException
	{
		ByteArrayInputStream istream = new ByteArrayInputStream(xml);
		ps.setString(1,template.getTitle());
		ps.setString(2,template.getType());
		ps.setString(3,template.getAuthor());
		// The size column and the stream length both use the byte count, so they always agree.
		ps.setInt(4, xml.length);
		ps.setString(5, template.getStylesheetName());
		ps.setString(6, template.getEditable());
		ps.setString(7, template.getCategory());
		// The subtype is always written as outofbox, whatever subtype the template was built with.
		ps.setString(8, "outofbox");
		ps.setBinaryStream(9, istream, xml.length);
		ps.setInt( 10, template.getId() );
		ps.executeUpdate();
        System.out.println("\nUpdated Report ID : " + template.getId() + "\nReport Title : " + template.getTitle() + "\nAuthor : " + template.getAuthor());
	}

	/*
	 * This returns a DB Connection built from the database properties
	 */
	private static Connection getDBConnection() throws ClassNotFoundException, SQLException, IOException
	{
	   /* Load the configured JDBC driver class */
	   String dbClass = PropertiesManager.gInstance().getProperty("enrole.database", "database.jdbc.driver");
       Class.forName (dbClass);
       String dbEncpflag = PropertiesManager.gInstance().getProperty("enrole", "enrole.password.database.encrypted");
       String dbPassword = PropertiesManager.gInstance().getProperty("enrole.database", "database.db.password");
       // Only the exact value true causes decryption; any other value uses the stored password as
       // is.
       if(dbEncpflag.equals("true"))
			dbPassword = EncryptionManager.getInstance().decrypt(dbPassword);
		
       return DriverManager.getConnection(PropertiesManager.gInstance().getProperty("enrole.database", "database.jdbc.driverUrl"),PropertiesManager.gInstance().getProperty("enrole.database", "database.db.user"),dbPassword);
	}
	
}

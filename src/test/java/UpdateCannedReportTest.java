/*
 * Tests UpdateCannedReport.main against a REPORT table that is reloaded from stubs/report.sql
 * before each test, over a JDBC connection built from the enrole.database properties with a
 * decrypted password. Each test writes reports.txt and report2.xml under
 * extensions/examples/reports/custom in a temporary folder, sets the ITIM_HOME system property,
 * runs main and then reads rows back by ID. The first test checks that row 2 takes its title and
 * category from its reports.txt line and its data and size from the XML bytes, and that row 1 is
 * unchanged. The second checks that row 2 is unchanged when ITIM_HOME is blank or report 2 is not
 * listed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.itim.common.properties.PropertiesManager;
import com.ibm.itim.util.EncryptionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateCannedReportTest
{
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private Connection conn;

	@Before
	public void loadReportTable() throws Exception
	{
		PropertiesManager pm = PropertiesManager.gInstance();
		conn = DriverManager.getConnection(pm.getProperty("enrole.database", "database.jdbc.driverUrl"), pm.getProperty("enrole.database", "database.db.user"), EncryptionManager.getInstance().decrypt(pm.getProperty("enrole.database", "database.db.password")));
		// The whole script, read from a path relative to the working directory, goes through one
		// execute call, so each test starts from the same rows.
		conn.createStatement().execute(new String(Files.readAllBytes(Paths.get("stubs/report.sql")), StandardCharsets.UTF_8));
	}

	@After
	public void closeConnection() throws Exception
	{
		conn.close();
	}

	private ResultSet row(int id) throws Exception
	{
		PreparedStatement ps = conn.prepareStatement("SELECT * FROM REPORT WHERE ID=?");
		ps.setInt(1, id);
		ResultSet rs = ps.executeQuery();
		// The result of next() is not checked, so for an ID with no row the later getters throw
		// SQLException.
		rs.next();
		return rs;
	}

	private String rowText(int id) throws Exception
	{
		ResultSet rs = row(id);
		String text = "";
		// Joins the first ten columns in table order, each followed by "|", with null columns
		// written as "null". Comparing two such strings compares whole rows.
		for (int i = 1; i <= 10; i++)
		{
			text += rs.getString(i) + "|";
		}
		return text;
	}

	// Writes reports.txt and report 2's XML under a new ITIM_HOME and runs the program on it.
	private void runWithReports(String reports, String itimHome) throws Exception
	{
		File custom = home.newFolder("extensions", "examples", "reports", "custom");
		Files.write(new File(custom, "reports.txt").toPath(), reports.getBytes(StandardCharsets.UTF_8));
		// The title holds "ô", so the 22-character XML is 23 bytes in UTF-8. The size assertion
		// compares against that byte count.
		Files.write(new File(custom, "report2.xml").toPath(), "<report title=\"Rôle\"/>".getBytes(StandardCharsets.UTF_8));
		// A null itimHome selects the temporary folder root. Any other value, such as " ", is set
		// exactly as given.
		System.setProperty("ITIM_HOME", itimHome == null ? home.getRoot().getPath() : itimHome);
		UpdateCannedReport.main(new String[0]);
	}

	@Test
	public void updatesReport2FromItsXmlFile() throws Exception
	{
		String row1 = rowText(1);
		runWithReports("1=Accounts,Accounts,report1.xml\n\n2=Accounts By Rôle,Rôles,report2.xml\n3=Other,Other,report3.xml\n", null);
		ResultSet rs = row(2);
		byte[] xml = Files.readAllBytes(new File(home.getRoot(), "extensions/examples/reports/custom/report2.xml").toPath());
		assertEquals("Accounts By Rôle", rs.getString("TITLE"));
		assertEquals("Designer", rs.getString("TYPE"));
		assertEquals("System Administrator", rs.getString("AUTHOR"));
		assertEquals(xml.length, rs.getInt("REPORT_SIZE"));
		assertEquals("standard", rs.getString("STYLESHEET_NAME"));
		assertEquals("true", rs.getString("EDITABLE"));
		assertEquals("Rôles", rs.getString("REPORTCATEGORY"));
		assertEquals("outofbox", rs.getString("REPORTSUBTYPE"));
		assertArrayEquals(xml, rs.getBytes("REPORT_DATA"));
		assertEquals(row1, rowText(1));
	}

	@Test
	public void leavesReport2WhenItimHomeIsBlankOrReport2IsNotListed() throws Exception
	{
		String row2 = rowText(2);
		runWithReports("2=Accounts By Rôle,Rôles,report2.xml\n", " ");
		assertEquals(row2, rowText(2));
		// The folder is recreated because newFolder throws when "extensions" already exists from
		// the first run.
		home.delete();
		home.create();
		runWithReports("1=Accounts,Accounts,report1.xml\n3=Other,Other,report3.xml\n", null);
		assertEquals(row2, rowText(2));
	}
}

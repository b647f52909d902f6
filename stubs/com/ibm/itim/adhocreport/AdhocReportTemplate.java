// Stand-in for the host's AdhocReportTemplate: holds one report template as UpdateCannedReport builds and reads it.
package com.ibm.itim.adhocreport;

public class AdhocReportTemplate
{
	private int id;
	private String title;
	private String type;
	private String xml;
	private String author;
	private String stylesheetName;
	private String category;
	private boolean editable;

	public AdhocReportTemplate(int id, String title, String type, String xml, String author, String stylesheetName, String category, String subtype, boolean editable)
	{
		this.id = id;
		this.title = title;
		this.type = type;
		this.xml = xml;
		this.author = author;
		this.stylesheetName = stylesheetName;
		this.category = category;
		this.editable = editable;
	}

	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getType()
	{
		return type;
	}

	public String getXML()
	{
		return xml;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getStylesheetName()
	{
		return stylesheetName;
	}

	public String getCategory()
	{
		return category;
	}

	public String getEditable()
	{
		return String.valueOf(editable);
	}
}

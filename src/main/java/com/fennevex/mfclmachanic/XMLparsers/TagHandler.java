/*
 * Collects tag records from a SAX parse into TagDAO objects, together with the document's status.
 * startDocument resets the status. An Sts element with code 0 creates the tag list, and each
 * following Tag element adds one object with its id, description, type, status and last-update
 * status. getTagList returns null when no code-0 Sts element appeared.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.TagDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TagHandler extends DefaultHandler
{

	// ===========================================================
	// Fields
	// ===========================================================

	private ResponseStatus status;
	/**
	 * Null until a code-0 Sts element arrives; each such element replaces it.
	 */
	private List<TagDAO> mTagList;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		if (localName.equalsIgnoreCase("Sts"))
		{
			// For example, Code="3" sets status 3 and leaves the list uncreated, while Code="0" or
			// a missing Code creates it.
			String statusCodeString = attributes.getValue("Code");
			int statusCode = 0;
			if (statusCodeString != null && !statusCodeString.equals(""))
			{
				try
				{
					statusCode = Integer.parseInt(statusCodeString);
				} catch (Exception e)
				{

				}
			}
			status.setStatusCode(statusCode);
			if(statusCode==0)
			{
				mTagList = new ArrayList<TagDAO>();
			}
		} 
		else if (localName.equalsIgnoreCase("Tag"))
		{
			TagDAO tag = new TagDAO();
			tag.setTagId(attributes.getValue("tagId"));
			tag.setTagDesc(attributes.getValue("tagdesc"));
			tag.setTagType(attributes.getValue("tagType"));
			// The tag's own sts attribute is stored on the TagDAO, apart from the document status
			// set above.
			tag.setTagStatus(attributes.getValue("sts"));
			tag.setLastUpdateStatus(attributes.getValue("lstUpdtSts"));
			// Tags are appended in document order, and duplicates are kept.
			mTagList.add(tag);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException
	{
		
		super.endDocument();
	}

	// ===========================================================
	// Own Methods
	// ===========================================================

	public ResponseStatus getStatus() {
		return status;
	}

	public List<TagDAO> getTagList() {
		return mTagList;
	}

}

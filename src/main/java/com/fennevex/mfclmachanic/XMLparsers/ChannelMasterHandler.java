package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ChannelMasterDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects channel rows from a response whose Sts element carries the status in a lower-case
 * "code" attribute.
 */
public class ChannelMasterHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<ChannelMasterDao> mMasterChannelList;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Element names match in any case, but the attribute names read below are case-sensitive.
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("code");
			// A missing, empty or non-numeric code leaves this at 0, which counts as success.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);
			// Only a zero status starts a fresh list, and each such Sts drops the rows gathered
			// before it.
			if (code == 0)
				mMasterChannelList = new ArrayList<ChannelMasterDao>();

		} else if (localName
				.equalsIgnoreCase("channel")) {

			ChannelMasterDao channel = new ChannelMasterDao();
			channel.setChannelId(attributes.getValue("channel_id"));
			channel.setChannelName(attributes
					.getValue("channel_name"));
			channel.setSts(attributes.getValue("sts"));
			// Relies on the list created by an earlier zero-status Sts.
			mMasterChannelList.add(channel);

		}
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	/**
	 * Null until a zero-status Sts has been parsed.
	 */
	public List<ChannelMasterDao> getMasterChannelList() {
		return mMasterChannelList;
	}
	
	
}

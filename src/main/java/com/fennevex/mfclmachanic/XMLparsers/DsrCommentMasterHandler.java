package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.CommentDsrDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the DSR comment types: <Sts code="0"/><dsr dsr_id dsr_desc/>*
 */
public class DsrCommentMasterHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<CommentDsrDao> mMasterCommentDsrList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("code");
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);

			if (code == 0)
				mMasterCommentDsrList = new ArrayList<CommentDsrDao>();
		} else if (localName.equalsIgnoreCase("dsr")) {

			CommentDsrDao commentDsrDao = new CommentDsrDao();
			commentDsrDao.setDsrId(attributes.getValue("dsr_id"));
			commentDsrDao.setDsrDesc(attributes.getValue("dsr_desc"));
			mMasterCommentDsrList.add(commentDsrDao);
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

	public List<CommentDsrDao> getMasterCommentDsrlList() {
		return mMasterCommentDsrList;
	}

}

package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.FileDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the file list: <Sts Code="0"/><File fileId fCatId fileNm fileDesc fileExt fileUrl sts lstUpdtSts/>*
 */
public class FileHandler extends DefaultHandler {

	private ResponseStatus status;

	private ArrayList<FileDAO> mFileList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("Code");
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
				mFileList = new ArrayList<FileDAO>();
		} else if (localName.equalsIgnoreCase("File")) {

			FileDAO fileDAO = new FileDAO();
			fileDAO.setFileId(attributes.getValue("fileId"));
			fileDAO.setfCatId(attributes.getValue("fCatId"));
			fileDAO.setFileName(attributes.getValue("fileNm"));
			fileDAO.setFileDesc(attributes.getValue("fileDesc"));
			fileDAO.setFileExt(attributes.getValue("fileExt"));
			fileDAO.setFileUrl(attributes.getValue("fileUrl"));
			fileDAO.setSts(attributes.getValue("sts"));
			fileDAO.setLstUpdtSts(attributes.getValue("lstUpdtSts"));
			mFileList.add(fileDAO);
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

	public ResponseStatus getStatus() {
		return status;
	}

	public ArrayList<FileDAO> getFileList() {
		return mFileList;
	}

}

/*
 * Shows FileDAO items in a grid, each cell with the file name and an icon chosen from the file
 * extension. The constructor loads each icon drawable once, and getView recycles cells through a
 * ViewHolder in the view tag. getIcon maps an extension to one of the preloaded icons by
 * case-insensitive comparison and falls back to an invalid-file icon.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.FileDAO;

import java.util.List;

public class NewPresentationGridAdapter extends ArrayAdapter<FileDAO> {

	Activity context;
	List<FileDAO> newPresentationList;
	/**
	 * iconDocx is loaded from the same drawable as iconDoc, and getIcon returns iconDoc for both
	 * doc and docx.
	 */
	Drawable iconpdf, iconDoc, iconExcel, iconppt, iconDocx, iconInvalid,
			iconVideo, iconText, iconPhoto, iconAudio, iconRtf;

	public NewPresentationGridAdapter(Activity context, int resource,
			List<FileDAO> objects) {
		super(context, resource, objects);
		this.context = context;
		this.newPresentationList = objects;

		// Loading each icon here means getView only hands out these shared instances instead of
		// reading resources per cell.
		iconDoc = context.getResources().getDrawable(R.drawable.icon_doc);
		iconExcel = context.getResources().getDrawable(R.drawable.icon_excel);
		iconpdf = context.getResources().getDrawable(R.drawable.icon_pdf);
		iconppt = context.getResources().getDrawable(R.drawable.icon_ppt);
		iconDocx = context.getResources().getDrawable(R.drawable.icon_doc);
		iconInvalid = context.getResources().getDrawable(
				R.drawable.icon_invalid_file);
		iconVideo = context.getResources().getDrawable(R.drawable.video);
		iconText = context.getResources().getDrawable(R.drawable.texticon);
		iconPhoto = context.getResources().getDrawable(R.drawable.imageicon);
		iconAudio = context.getResources().getDrawable(R.drawable.icon_audio);
		iconRtf = context.getResources().getDrawable(R.drawable.icon_rtf);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder viewHolder = null;
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// With a null root, layout attributes set on the root element of the XML are not
			// applied.
			row = inflater.inflate(R.layout.grid_row_swot_presentation, null);
			viewHolder = new ViewHolder();
			viewHolder.txtTitle = (TextView) row
					.findViewById(R.id.presentation_title);
			viewHolder.imgIcon = (ImageView) row
					.findViewById(R.id.presentation_icon);
			row.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) row.getTag();

		FileDAO tempObj = newPresentationList.get(position);

		viewHolder.txtTitle.setText(tempObj.getFileName());
		String fileName = newPresentationList.get(position).getFileName();
		String fileExt = newPresentationList.get(position).getFileExt();

		// The icon is set as the ImageView's background rather than as its image source.
		viewHolder.imgIcon.setBackgroundDrawable(getIcon(fileExt));

		return row;
	}

	static class ViewHolder {
		public TextView txtTitle;
		public ImageView imgIcon;
	}

	/**
	 * ext must not be null, because the first test calls a method on it. Branches are tested top
	 * to bottom and the first match wins: "m4a" and "wma" appear in both the audio and video
	 * lists, but they reach the audio test first and get iconAudio. "MP4" matches the video branch
	 * because case is ignored.
	 */
	private Drawable getIcon(String ext) {

		if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
			return iconDoc;
		}

		else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
			return iconExcel;
		}

		else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
			return iconppt;
		}

		else if (ext.equalsIgnoreCase("pdf")) {
			return iconpdf;
		}

		else if (ext.equalsIgnoreCase("txt")) {
			return iconText;
		}

		else if (ext.equalsIgnoreCase("rtf")) {
			return iconRtf;
		}

		else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("gif")
				|| ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp")
				|| ext.equalsIgnoreCase("webp")) {
			return iconPhoto;
		}

		else if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("ogg")
				|| ext.equalsIgnoreCase("wma") || ext.equalsIgnoreCase("m4a")
				|| ext.equalsIgnoreCase("wav")) {
			return iconAudio;
		}

		else if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("avi")
				|| ext.equalsIgnoreCase("webm") || ext.equalsIgnoreCase("m4a")
				|| ext.equalsIgnoreCase("ogv") || ext.equalsIgnoreCase("flv")
				|| ext.equalsIgnoreCase("3GP") || ext.equalsIgnoreCase("WMV")
				|| ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("wma")) {

			return iconVideo;
		} else {
			return iconInvalid;
		}

	}
}

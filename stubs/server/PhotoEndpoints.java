/*
 * Server stand-in (see StubServer): photo uploads. SyncManager.uploadPhoto sends every pending
 * photo row (ot_photo) one at a time, whatever it belongs to (upload documents, TA/DA, surveys, ...).
 * Table used (fills from uploads):
 *   photo (photoId, srId, refId, phtType, tagId, dt, tym, bs64)
 *       refId is the server id of what the photo belongs to (e.g. an uploadDocument's DocumentId
 *       for phtType 44, an allowance's allwsId for phtType 10)
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class PhotoEndpoints {

	static final int OK = 0;

	static void register() {
		StubServer.register("uploadPhoto", false, PhotoEndpoints::uploadPhoto);
	}

	/**
	 * xml = <Transaction><photo bs64 dt tym phtType refId tagId/></Transaction>. Stores the photo
	 * and answers <survey svy_id/> with its server id, as SurveyIdHandler reads it.
	 */
	static String uploadPhoto(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "photo").get(0);
		Map<String, String> photo = new LinkedHashMap<>();
		String photoId = OfficeEndpoints.nextId("photo", "photoId");
		photo.put("photoId", photoId);
		photo.put("srId", call.user.get("srId"));
		photo.put("refId", request.getOrDefault("refId", ""));
		photo.put("phtType", request.getOrDefault("phtType", ""));
		photo.put("tagId", request.getOrDefault("tagId", ""));
		photo.put("dt", request.getOrDefault("dt", ""));
		photo.put("tym", request.getOrDefault("tym", ""));
		photo.put("bs64", request.getOrDefault("bs64", ""));
		StubServer.tables.rows("photo").add(photo);
		return Xml.sts(OK, "Photo saved") + Xml.row("survey", "svy_id", photoId);
	}
}

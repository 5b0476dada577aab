package com.fennevex.mfclmachanic.location_tracking_supported_class;

import com.fennevex.mfclmachanic.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;

/**
 * Receives the fetched distance and location tracking settings (the Dashboard implements it and
 * registers itself with SyncManager.setOnGetDistanceAndLocationDataRegister).
 */
public interface IGetDistanceAndLocationData {

	void getDistanceAndLocationData(DistanceAndLocationTrackFetchingDataHandler log);
}

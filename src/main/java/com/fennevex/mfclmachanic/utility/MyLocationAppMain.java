package com.fennevex.mfclmachanic.utility;

/**
 * The application-wide tracker (kept by SoloApplication as the app main location). It listens
 * exactly as MyLocation does; screens take its GPS fix when it is at most 30 minutes old.
 */
public class MyLocationAppMain extends MyLocation {
}

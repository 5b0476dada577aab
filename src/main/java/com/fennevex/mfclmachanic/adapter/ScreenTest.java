/*
 * Defines one no-argument callback, performTask, for classes to implement.
 */
package com.fennevex.mfclmachanic.adapter;

public interface ScreenTest {

	public void performTask();

}

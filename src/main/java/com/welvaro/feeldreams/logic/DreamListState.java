/*
 * Per-owner cached dream list with a dirty flag, timed through ElapsedTimer. DreamStore hands it
 * out through getDreamCache, and the dream callbacks clear or publish it.
 */
package com.welvaro.feeldreams.logic;

import com.welvaro.feeldreams.timing.ElapsedTimer;
import com.welvaro.feeldreams.model.Dream;

import java.util.ArrayList;
import java.util.List;

class DreamListState extends ElapsedTimer {
	List<Dream> dreams;
	boolean dirty;

	final DreamStore manager;

	DreamListState(DreamStore manager) {
		super();
		dreams = new ArrayList<Dream>();
		this.manager = manager;
	}
}

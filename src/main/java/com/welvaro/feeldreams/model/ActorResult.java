package com.welvaro.feeldreams.model;

import java.util.ArrayList;
import java.util.List;

import com.welvaro.feeldreams.net.dream.DreamFilter;

public class ActorResult {

    /**
     * Attributes
     */
    private DreamFilter actor;
    private String error;
    private List<Dream> dreams;

    public ActorResult(DreamFilter actor, String error) {
        this.actor = actor;
        // A null message becomes "Error". The dreams list stays null in this failure form.
        this.error = error != null ? error : "Error";
    }

    public ActorResult(DreamFilter actor, List<Dream> dreams) {
        this.actor = actor;
        // A null list becomes an empty one, so the success form never holds null dreams.
        this.dreams = dreams != null ? dreams : new ArrayList<Dream>();
    }

    /**
     * Accessors
     */
    public DreamFilter getActor() {
        return actor;
    }

    public String getError() {
        return error;
    }

    public List<Dream> getDreams() {
        return dreams;
    }

}

package com.welvaro.feeldreams.model;

import java.util.ArrayList;

/**
 * Help contributions for a request id, or an error with a null list.
 */
public class HelpList extends ResultList<Contribution> {
    public HelpList(int resultId, String error) {
        super(resultId, error);
    }

    public HelpList(int resultId, ArrayList<Contribution> messages) {
        super(resultId, messages);
    }
}

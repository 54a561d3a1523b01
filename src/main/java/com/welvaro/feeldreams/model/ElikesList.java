package com.welvaro.feeldreams.model;

import java.util.ArrayList;

/**
 * Like or epic contributions for a request id, or an error with a null list.
 */
public class ElikesList extends ResultList<Contribution> {
    public ElikesList(int resultId, String error) {
        super(resultId, error);
    }

    public ElikesList(int resultId, ArrayList<Contribution> messages) {
        super(resultId, messages);
    }
}

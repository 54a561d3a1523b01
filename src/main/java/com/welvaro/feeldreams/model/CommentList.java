package com.welvaro.feeldreams.model;

import java.util.ArrayList;

/**
 * Comment contributions for a request id, or an error with a null list.
 */
public class CommentList extends ResultList<Contribution> {
    public CommentList(int resultId, String error) {
        super(resultId, error);
    }

    public CommentList(int resultId, ArrayList<Contribution> messages) {
        super(resultId, messages);
    }
}

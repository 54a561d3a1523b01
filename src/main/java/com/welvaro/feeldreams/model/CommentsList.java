/*
 * Comment list result for a request id, holding either an error message or the fetched
 * contributions through ResultList.
 */
package com.welvaro.feeldreams.model;

import java.util.ArrayList;

public class CommentsList extends ResultList<Contribution> {
    public CommentsList(int resultId, String error) {
        super(resultId, error);
    }

    public CommentsList(int resultId, ArrayList<Contribution> contributions) {
        super(resultId, contributions);
    }
}

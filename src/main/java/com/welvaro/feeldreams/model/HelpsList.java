/*
 * Helps result for a request id, holding an error message or the help contributions through
 * ResultList.
 */
package com.welvaro.feeldreams.model;

import java.util.ArrayList;

public class HelpsList extends ResultList<Contribution> {
    public HelpsList(int resultId, String error) {
        super(resultId, error);
    }

    public HelpsList(int resultId, ArrayList<Contribution> messages) {
        super(resultId, messages);
    }
}

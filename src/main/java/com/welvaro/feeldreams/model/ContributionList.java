package com.welvaro.feeldreams.model;

import java.util.ArrayList;

/**
 * Contributions for a request id, or an error with a null list.
 */
public class ContributionList extends ResultList<Contribution> {
    public ContributionList(int resultId, String error) {
        super(resultId, error);
    }

    public ContributionList(int resultId, ArrayList<Contribution> contributions) {
        super(resultId, contributions);
    }
}

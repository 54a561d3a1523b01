/*
 * Steps of the dream-creation wizard, each with an integer value; fromValue maps an integer back
 * to a step.
 */
package com.welvaro.feeldreams.model;

public enum WizardStep {
    Start(0), Category(1), Media(2), Review(3), Finish(4);

    private final int value;

    WizardStep(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static WizardStep fromValue(int enumValue) {
        WizardStep result;

        switch (enumValue) {
            case 1:
                result = Category;
                break;
            case 2:
                result = Media;
                break;
            case 3:
                result = Review;
                break;
            case 4:
                result = Finish;
                break;
            default:
                // Values outside 1 to 4, including 0 and negatives, map to Start; for example,
                // fromValue(9) returns Start.
                result = Start;
                break;
        }

        return result;
    }
}

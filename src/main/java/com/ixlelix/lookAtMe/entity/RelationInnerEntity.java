/*
 * One labelled row holding two string values, one for each side of a comparison.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * One row of the relation comparison: the row label and the value for each side.
 */
public class RelationInnerEntity {
    private String opinionCommon;
    /**
     * Holds this side's value for the row label in opinionCommon, beside opinionAnother for the
     * other side.
     */
    private String opinionMe;
    private String opinionAnother;

    /**
     * Only the label is required. Both side values start null and are filled later, so a row can
     * exist before either side's data arrives.
     */
    public RelationInnerEntity(String opinionCommon) {
        this.opinionCommon = opinionCommon;
    }

    public String getOpinionCommon() {
        return opinionCommon;
    }

    public void setOpinionCommon(String opinionCommon) {
        this.opinionCommon = opinionCommon;
    }

    public String getOpinionMe() {
        return opinionMe;
    }

    public void setOpinionMe(String opinionMe) {
        this.opinionMe = opinionMe;
    }

    public String getOpinionAnother() {
        return opinionAnother;
    }

    public void setOpinionAnother(String opinionAnother) {
        this.opinionAnother = opinionAnother;
    }

}

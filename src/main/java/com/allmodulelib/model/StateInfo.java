/*
 * An immutable pair that BasePage.getStateList builds from each "id|name" item. There is no
 * equals, so two objects with the same id compare unequal.
 */
package com.allmodulelib.model;

/**
 * One state of the shipped state list. toString gives the name, which the state spinner shows.
 */
public class StateInfo {

    private final int stateId;
    private final String stateName;

    public StateInfo(int stateId, String stateName) {
        this.stateId = stateId;
        this.stateName = stateName;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public String toString() {
        return stateName;
    }
}

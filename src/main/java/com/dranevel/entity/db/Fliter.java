/*
 * Holds two lists of titled option groups, one under checkbox and one under radio, where each
 * group pairs a title with its list of SeniorSelect values. Every setter stores the list reference
 * it is given without copying, so later changes to that list show through the getter.
 */
package com.dranevel.entity.db;

import java.util.List;

public class Fliter {
    private List<Select> checkbox;
    private List<Select> radio;

    public List<Select> getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(List<Select> checkbox) {
        this.checkbox = checkbox;
    }

    public List<Select> getRadio() {
        return radio;
    }

    public void setRadio(List<Select> radio) {
        this.radio = radio;
    }

    /**
     * Select is a non-static inner class, so each instance belongs to an enclosing Fliter and is
     * created from one, as in fliter.new Select().
     */
    public class Select {
        private String title;
        private List<SeniorSelect> values;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SeniorSelect> getValues() {
            return values;
        }

        public void setValues(List<SeniorSelect> values) {
            this.values = values;
        }

    }
}

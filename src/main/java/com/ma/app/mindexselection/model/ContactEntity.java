package com.ma.app.mindexselection.model;

import java.util.List;

/**
 * A contact: name, telephone, extra search terms and an optional avatar resource (0: a text
 * avatar is drawn from the name).
 */
public class ContactEntity extends IndexBean {

    public String name;
    public String telephone;
    public List<String> terms;
    public int imageResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public List<String> getTerms() {
        return terms;
    }

    public void setTerms(List<String> terms) {
        this.terms = terms;
    }

    public int getImageResId() {
        return imageResId;
    }

    @Override
    public String getIndexTarget() {
        return name;
    }
}

/*
 * Holds a user's sign-up or profile fields as key-value pairs through BaseForm's get and set, with
 * one setter per field and the password as the only field read back. Every key starts with
 * user[...], and web links, address and phone numbers nest one level deeper, as in
 * user[address][city]. The grouping lives in the key strings themselves. No setter checks, trims
 * or reformats its value; each only stores it under its key.
 */
package com.galvotor.api.forms;

/**
 * A user's sign-up or profile. Tags go as one comma-separated string of tag names.
 */
public class UserForm extends BaseForm {
    /**
     * Reads back the value under the same key that setPassword writes, so the two keys must change
     * together.
     */
    public String getPassword() {
        return get("user[password]");
    }

    public void setFirstName(String firstName) {
        set("user[first_name]", firstName);
    }

    public void setLastName(String lastName) {
        set("user[last_name]", lastName);
    }

    public void setCompany(String company) {
        set("user[company]", company);
    }

    public void setPosition(String position) {
        set("user[position]", position);
    }

    /**
     * The bio is stored under user[content], not under a key named after the setter.
     */
    public void setBio(String bio) {
        set("user[content]", bio);
    }

    public void setEmail(String email) {
        set("user[email]", email);
    }

    public void setPassword(String password) {
        set("user[password]", password);
    }

    /**
     * The string is stored as given; this setter neither splits it into tag names nor trims it.
     */
    public void setTags(String tags) {
        set("user[tags]", tags);
    }

    /**
     * From here through setRss the keys sit in the web_links group.
     */
    public void setWebsite(String website) {
        set("user[web_links][website]", website);
    }

    public void setBlog(String blog) {
        set("user[web_links][blog]", blog);
    }

    public void setLinkedin(String linkedin) {
        set("user[web_links][linkedin]", linkedin);
    }

    public void setFacebook(String facebook) {
        set("user[web_links][facebook]", facebook);
    }

    public void setTwitter(String twitter) {
        set("user[web_links][twitter]", twitter);
    }

    public void setRss(String rss) {
        set("user[web_links][rss]", rss);
    }

    /**
     * The address fields, from street through country code, share the address group.
     */
    public void setStreet(String street) {
        set("user[address][street]", street);
    }

    public void setStreet2(String street2) {
        set("user[address][street2]", street2);
    }

    public void setCity(String city) {
        set("user[address][city]", city);
    }

    public void setState(String state) {
        set("user[address][state]", state);
    }

    public void setPostalCode(String postalCode) {
        set("user[address][postal_code]", postalCode);
    }

    public void setCountryCode(String countryCode) {
        set("user[address][country_code]", countryCode);
    }

    /**
     * The three phone numbers share the phone group.
     */
    public void setWorkNumber(String workNumber) {
        set("user[phone][work_number]", workNumber);
    }

    public void setCellNumber(String cellNumber) {
        set("user[phone][cell_number]", cellNumber);
    }

    public void setFaxNumber(String faxNumber) {
        set("user[phone][fax_number]", faxNumber);
    }
}

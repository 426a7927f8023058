/*
 * Models the user profile reply, parsed by Gson: Data wraps a single User that holds identity,
 * contact, address, consent and corporate fields, with setters so code can change the profile
 * after parsing. User adds three derived checks: whether either privacy consent is given, whether
 * the full-profile flag is off, and whether the role equals the END_USER constant. User is an
 * inner class and reads that constant from its enclosing reply instance.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfileResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private Data data;
    /**
     * Instance constant that User.isEndUser reads through the enclosing reply; the match against
     * it is exact and case-sensitive.
     */
    private final String END_USER = "ENDUSER";

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serializable; optional values are nullable Strings and a boxed birthday, and the primitive
     * booleans read as false when their keys are absent.
     */
    public class User implements Serializable {
        @SerializedName("countryId")
        private String countryId;
        @SerializedName("role")
        private String role;
        @SerializedName("flgFirstLogin")
        private boolean flgFirstLogin;
        @SerializedName("email")
        private String email;
        @SerializedName("gender")
        private String gender;
        @SerializedName("name")
        private String name;
        @SerializedName("surname")
        private String surname;
        /**
         * Boxed Integer, so a missing birthday stays null rather than 0.
         */
        @SerializedName("birthday")
        private Integer birthday;
        @SerializedName("phonePrefix")
        private String phonePrefix;
        @SerializedName("phone")
        private String phone;
        @SerializedName("taxCode")
        private String taxCode;
        @SerializedName("address")
        private String address;
        @SerializedName("city")
        private String city;
        @SerializedName("regionCode")
        private String regionCode;
        @SerializedName("regionName")
        private String regionName;
        @SerializedName("zipCode")
        private String zipCode;
        /**
         * One of two separate consent flags; hasUserAcceptedTerms treats either one as acceptance.
         */
        @SerializedName("privacyTermsAcceptance")
        private boolean privacyTermsAcceptance;
        @SerializedName("privacyTermsAcceptanceCorporate")
        private boolean privacyTermsAcceptanceCorporate;
        @SerializedName("contactPermission")
        private boolean contactPermission;
        /**
         * Maps the JSON key fullProfile, not flgFullProfile.
         */
        @SerializedName("fullProfile")
        private boolean flgFullProfile;
        @SerializedName("corporateCode")
        private String corporateCode;

        public String getAddress() {
            return address;
        }

        public Integer getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getCorporateCode() {
            return corporateCode;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhonePrefix() {
            return phonePrefix;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRole() {
            return role;
        }

        public String getSurname() {
            return surname;
        }

        public String getTaxCode() {
            return taxCode;
        }

        public String getZipCode() {
            return zipCode;
        }

        /**
         * ORs both flags and boxes the result into a Boolean; for example, personal false and
         * corporate true gives true.
         */
        public Boolean hasUserAcceptedTerms() {
            return privacyTermsAcceptance || privacyTermsAcceptanceCorporate;
        }

        /**
         * Plain negation of flgFullProfile, so a reply without fullProfile, which reads as false,
         * reports true here.
         */
        public Boolean isAB2BUser() {
            return !flgFullProfile;
        }

        public boolean isContactPermission() {
            return contactPermission;
        }

        /**
         * role must be non-null or equals throws NullPointerException; only the exact END_USER
         * string gives true, so the same word in lowercase gives false.
         */
        public Boolean isEndUser() {
            return getRole().equals(END_USER);
        }

        public boolean isFlgFirstLogin() {
            return flgFirstLogin;
        }

        public boolean isFlgFullProfile() {
            return flgFullProfile;
        }

        public boolean isPrivacyTermsAcceptance() {
            return privacyTermsAcceptance;
        }

        public boolean isPrivacyTermsAcceptanceCorporate() {
            return privacyTermsAcceptanceCorporate;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBirthday(Integer birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContactPermission(boolean contactPermission) {
            this.contactPermission = contactPermission;
        }

        public void setCorporateCode(String corporateCode) {
            this.corporateCode = corporateCode;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFlgFirstLogin(boolean flgFirstLogin) {
            this.flgFirstLogin = flgFirstLogin;
        }

        /**
         * Changing this flag flips the result of isAB2BUser.
         */
        public void setFlgFullProfile(boolean flgFullProfile) {
            this.flgFullProfile = flgFullProfile;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Either privacy setter can change the result of hasUserAcceptedTerms.
         */
        public void setPrivacyTermsAcceptance(boolean privacyTermsAcceptance) {
            this.privacyTermsAcceptance = privacyTermsAcceptance;
        }

        public void setPrivacyTermsAcceptanceCorporate(boolean privacyTermsAcceptanceCorporate) {
            this.privacyTermsAcceptanceCorporate = privacyTermsAcceptanceCorporate;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        /**
         * Setting role changes isEndUser, and a null role makes that check throw.
         */
        public void setRole(String role) {
            this.role = role;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public void setTaxCode(String taxCode) {
            this.taxCode = taxCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }

    /**
     * Holds the user key; getUser returns null when the reply omits it.
     */
    public class Data {
        @SerializedName("user")
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}

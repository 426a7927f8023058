/*
 * Holds a signed-in user's profile as sixteen mutable fields, all nullable, including a boxed
 * Integer and a boxed Boolean. An instance can be filled in three ways: the no-argument
 * constructor plus setters, the all-fields constructor, or the nested builder returned by
 * builder(). The builder keeps its own copies of the fields, and build() copies them into a new
 * instance through a private constructor. The builder has setters only for name, surname, email,
 * corporate code and the isAB2BUser flag, so every other field of a built instance stays null
 * until the plain setters fill it.
 */
package com.telteto.cycle_around.commons.models;

public class LoggedUser {
    private String name;
    private String surname;
    private String email;
    private String city;
    private String regionCode;
    private String regionName;
    private String address;
    private String gender;
    private String taxCode;
    private String zipCode;
    private String countryId;
    /**
     * Boxed, so null means unset; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer birthday;
    private String phone;
    private String phonePrefix;
    /**
     * Boxed Boolean: testing it directly in an if statement unboxes it and throws
     * NullPointerException while it is null.
     */
    private Boolean isAB2BUser;
    private String corporateCode;

    /**
     * Each call returns a fresh builder, and outside this class this is the only way to get one
     * because the builder's constructor is private.
     */
    public static LoggedUserBuilder builder() {
        return new LoggedUserBuilder();
    }

    public Boolean getAB2BUser() {
        return isAB2BUser;
    }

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

    public String getSurname() {
        return surname;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAB2BUser(Boolean isAB2BUser) {
        this.isAB2BUser = isAB2BUser;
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

    public void setCorporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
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

    public LoggedUser() {
    }

    /**
     * Arguments are matched by position and most are Strings, so swapping two of them, for example
     * regionCode and regionName, still compiles and silently stores the wrong values.
     */
    public LoggedUser(String name, String surname, String email, String city, String regionCode, String regionName, String address,
                      String gender, String taxCode, String zipCode, String countryId, Integer birthday,
                      String phone, String phonePrefix, Boolean isAB2BUser, String corporateCode) {
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.city = city;
        this.regionCode = regionCode;
        this.regionName = regionName;
        this.address = address;
        this.gender = gender;
        this.taxCode = taxCode;
        this.zipCode = zipCode;
        this.countryId = countryId;
        this.birthday = birthday;
        this.phone = phone;
        this.phonePrefix = phonePrefix;
        this.isAB2BUser = isAB2BUser;
        this.corporateCode = corporateCode;
    }

    /**
     * Called only from LoggedUserBuilder.build(); it copies every builder field, so any value the
     * builder never set arrives here as null.
     */
    private LoggedUser(LoggedUserBuilder builder) {
        name = builder.name;
        surname = builder.surname;
        email = builder.email;
        city = builder.city;
        regionCode = builder.regionCode;
        regionName = builder.regionName;
        address = builder.address;
        gender = builder.gender;
        taxCode = builder.taxCode;
        zipCode = builder.zipCode;
        countryId = builder.countryId;
        birthday = builder.birthday;
        phone = builder.phone;
        phonePrefix = builder.phonePrefix;
        isAB2BUser = builder.isAB2BUser;
        corporateCode = builder.corporateCode;
    }

    /**
     * Mutable builder whose setters return the same builder so calls chain, e.g.
     * builder().setName2(n).setEmail2(e).build().
     */
    public static class LoggedUserBuilder {
        private String name;
        private String surname;
        private String email;
        private String city;
        private String regionCode;
        private String regionName;
        private String address;
        private String gender;
        private String taxCode;
        private String zipCode;
        private String countryId;
        private Integer birthday;
        private String phone;
        private String phonePrefix;
        private Boolean isAB2BUser;
        private String corporateCode;

        /**
         * Each call creates a new LoggedUser from the builder's current values, so one builder can
         * produce several instances, and later setter calls do not change instances already built.
         */
        public LoggedUser build() {
            return new LoggedUser(this);
        }

        /**
         * Each 2-suffixed setter stores its value and returns this; calling the same one twice
         * keeps the last value.
         */
        public LoggedUserBuilder setCorporateCode2(String corporateCode) {
            this.corporateCode = corporateCode;
            return this;
        }

        public LoggedUserBuilder setEmail2(String email) {
            this.email = email;
            return this;
        }

        public LoggedUserBuilder setAB2BUser2(Boolean isAB2BUser) {
            this.isAB2BUser = isAB2BUser;
            return this;
        }

        public LoggedUserBuilder setName2(String name) {
            this.name = name;
            return this;
        }

        public LoggedUserBuilder setSurname2(String surname) {
            this.surname = surname;
            return this;
        }

        /**
         * Private, so code outside LoggedUser can get a builder only through LoggedUser.builder().
         */
        private LoggedUserBuilder() {
        }
    }
}

/*
 * Describes one person by code, role, role ID and name as four independent strings.
 * ResponseOnOutDutyInfo carries a list of these.
 */
package com.oblenix.vehicle.bean;

public class PersonInfor {
    /**
     * toString prints this unquoted, unlike the role and name.
     */
    private String PersonCode;
    private String PersonRole;
    private String PersonName;
    private String PersonRoleID; // 角色ID

    public String getPersonRoleID() {
        return PersonRoleID;
    }

    public void setPersonRoleID(String personRoleID) {
        PersonRoleID = personRoleID;
    }

    public String getPersonCode() {
        return PersonCode;
    }

    public void setPersonCode(String personCode) {
        PersonCode = personCode;
    }

    public String getPersonRole() {
        return PersonRole;
    }

    public void setPersonRole(String personRole) {
        PersonRole = personRole;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    @Override
    public String toString() {
        // Prints code, role and name but not PersonRoleID, so read the role ID through its getter
        // when logging it.
        return "PersonInfor{" +
                "PersonCode=" + PersonCode +
                ", PersonRole='" + PersonRole + '\'' +
                ", PersonName='" + PersonName + '\'' +
                '}';
    }
}

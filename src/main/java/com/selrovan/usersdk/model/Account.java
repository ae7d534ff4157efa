/*
 * Carries one public, mutable age field, zero until assigned.
 */
package com.selrovan.usersdk.model;

public class Account {

    public int age;
}

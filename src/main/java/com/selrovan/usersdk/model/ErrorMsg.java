/*
 * Wraps a message string that the constructor sets and that stays publicly mutable.
 */
package com.selrovan.usersdk.model;

public class ErrorMsg {

    public String message;

    public ErrorMsg(String message) {
        this.message = message;
    }
}

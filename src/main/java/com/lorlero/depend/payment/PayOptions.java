/*
 * Dialog settings for a payment; by default a dialog is shown with an empty title and message.
 */
package com.lorlero.depend.payment;

public class PayOptions {
    public boolean showDialog = true;
    public String title = "";
    public String message = "";
}

package com.galvotor.config;

/**
 * There is no account of the app's type on the device.
 */
public class AccountNotFoundException extends RuntimeException {
}

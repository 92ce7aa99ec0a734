package com.renvaria.coveaccess.model;

/**
 * Base of the request models the facades take from the app.
 */
public class CoveApiRequestBaseModel {
}

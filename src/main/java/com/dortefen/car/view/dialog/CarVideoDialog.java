package com.dortefen.car.view.dialog;

/**
 * The detail header's full-screen video; the header only holds the type.
 */
public class CarVideoDialog {
}

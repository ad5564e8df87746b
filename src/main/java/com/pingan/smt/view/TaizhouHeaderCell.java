package com.pingan.smt.view;

/** Config: {@code title}, {@code moreText}. */
public class TaizhouHeaderCell extends HeaderCell {
}

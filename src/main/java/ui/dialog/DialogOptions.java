package ui.dialog;

/**
 * Display options a dialog may be built with; the tip dialog takes it and needs none of them.
 */
public class DialogOptions {
}

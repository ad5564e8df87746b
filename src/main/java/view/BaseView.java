package view;

/**
 * A screen a presenter reports to.
 */
public interface BaseView {
}

package model;

/**
 * The data side a presenter works with.
 */
public interface BaseModel {
}

/*
 * A rating type that adds nothing to GenericRating; RegularRating extends it.
 */
package com.welmelio.guudjob.android.models;

public class Rating extends GenericRating {
}

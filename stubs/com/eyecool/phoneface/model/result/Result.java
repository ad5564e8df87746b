/* Stand-in for the EyeCool liveness SDK (not served): the engine's verdict that comes with the captured frames. */
package com.eyecool.phoneface.model.result;

public class Result {
}

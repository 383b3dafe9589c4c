/*
 * Lists the game versions a resource can report as tested.
 */
package co.uk.calvario.plugin.spiget.utils;

public enum Version {
    V1_7, V1_8, V1_9, V1_10, V1_11, V1_12
}

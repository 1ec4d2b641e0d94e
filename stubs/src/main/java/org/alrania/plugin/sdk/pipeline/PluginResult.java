/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk.pipeline;

public enum PluginResult {
	SUCCESS,
	FAILURE
}

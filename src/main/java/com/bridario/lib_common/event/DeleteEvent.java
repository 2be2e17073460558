package com.bridario.lib_common.event;

/**
 * describe：删除了一个关心的人
 */
public class DeleteEvent {
}

package com.fsn.cauly;

/**
 * Stand-in for the Cauly SDK's ad settings, which no registry serves.
 */
public class CaulyAdInfo {
}

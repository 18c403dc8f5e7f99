// Stand-in for WorldGuard's StorageException: saving regions failed.
package com.sk89q.worldguard.protection.managers.storage;

public class StorageException extends Exception {
}

/*
 * An AdapterBase specialised to StorageItem elements, adding no members of its own.
 */
package unnamed

class StorageListViewModel : AdapterBase<StorageItem>()

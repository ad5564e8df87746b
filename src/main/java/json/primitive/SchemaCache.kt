/*
 * Exposes a SchemaHolder's schema() result as a property, calling schema() on every read.
 */
package json.primitive

import json.primitive.SchemaCache

val SchemaHolder.schemaCache: SchemaCache
    get() = schema()

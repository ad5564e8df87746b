package demo

/** One entry of the test-demo grid: its label and what a tap on it runs (handed the label). */
data class DemoItem(val label: String, val action: (String) -> Unit)

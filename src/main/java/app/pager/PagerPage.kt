/*
 * One pager page: an optional drawable id or image path, plus a title and a body.
 */
package app.pager

data class PagerPage(
    var imageResource: Int? = null,
    var imagePath: String? = null,
    var title: String,
    var body: String
)

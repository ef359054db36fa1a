package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

/**
 * A comment on a gallery post; it has the fields of a bulletin's comment.
 */
public class GalleryCommentModel extends BoardItemCommentModel {
}

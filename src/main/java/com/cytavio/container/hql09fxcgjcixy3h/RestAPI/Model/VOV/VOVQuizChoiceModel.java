package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

/**
 * A choice of a quiz question; it has the fields of a vote's choice.
 */
public class VOVQuizChoiceModel extends VOVVoteChoiceModel {
}

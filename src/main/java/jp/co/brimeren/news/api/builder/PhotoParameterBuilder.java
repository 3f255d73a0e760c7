/*
 * Adds nothing of its own, offering only the inherited paging and article options.
 */
package jp.co.brimeren.news.api.builder;

public class PhotoParameterBuilder extends ListParameterBuilder {
}

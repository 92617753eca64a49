/*
 * Holds fixed JSON payloads as raw strings, one function per response shape: account lists, single
 * accounts, news, account details, a bill, meter counters and an appeal with its messages. The
 * strings are returned without trimIndent, so they keep their surrounding newlines and
 * indentation, which a JSON parser treats as whitespace. Single-item functions repeat one entry of
 * the matching list payload.
 */
package ru.vallero.personalarea.common

object Mock {
    /**
     * Returns an object whose "accounts" array holds two entries, each with acc_identifier,
     * account number text and address.
     */
    fun accountsList():String{
        return """
        {
            "accounts": [
                {
                    "acc_identifier": "5beсa3c0-ef4f-4d87-afc6-58b17cb46f12",
                    "account": "1111111111",
                    "address": "ул. Тестовая, 10а, кв.25"
                },
                {
                    "acc_identifier": "1db1821с-8b78-426f-b39e-ff4578bcb6a9",
                    "account": "22222222222222",
                    "address": "кв-л. Образцовый, 20 корпус 2, кв.43"
                }
            ]
        }
        """
    }

    /**
     * Same fields and values as the first entry of accountsList, as a bare object rather than
     * inside an array.
     */
    fun account(): String{
        return """
        {
            "acc_identifier": "5beсa3c0-ef4f-4d87-afc6-58b17cb46f12",
            "account": "1111111111",
            "address": "ул. Тестовая, 10а, кв.25"
        }            
        """
    }

    /**
     * A "news" array of four identical items, each with date_create as dotted text, theme and
     * body.
     */
    fun newsList(): String{
        return """
        {
            "news": [
                {                    
                    "date_create": "12.02.2024",
                    "theme": "Не могу поменять пароль на ...",
                    "body": "Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на"
                },
                {
                    "date_create": "12.02.2024",
                    "theme": "Не могу поменять пароль на ...",
                    "body": "Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на"
                },
                {
                    "date_create": "12.02.2024",
                    "theme": "Не могу поменять пароль на ...",
                    "body": "Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на"
                },
                {
                    "date_create": "12.02.2024",
                    "theme": "Не могу поменять пароль на ...",
                    "body": "Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на Не могу поменять пароль на"
                }
            ]
        }
        """
    }

    /**
     * Account details: address, area as a decimal number, city, raion, tenants as an integer, and
     * id_account, which matches the first account number in accountsList.
     */
    fun accountInfo():String{
        return """
        {
            "address": "ул. Примерная, 11, кв.16",
            "area": 57.1,
            "city": "Село Условное, с. Условное",
            "id_account": "1111111111",
            "raion": "Мегино-Кангаласский улус",
            "tenants": 1
        }            
        """
    }

    /**
     * A bill with an integer amount, a description, num as zero-padded text and two differently
     * formatted time fields: date_created puts a time of day after a dotted date, and valid_until
     * is in ISO 8601 form.
     */
    fun bill():String{
        return """
        {
            "amount": 1000,
            "date_created": "08.02.2024 09:58",
            "description": "за услуги хвс",
            "link": "",
            "num": "0000000004",
            "valid_until": "2024-02-14T00:00:00"
        }            
        """
    }

    /**
     * A "counters" array with two meters; each has counter_type, an integer current_value, id,
     * last_indication as dotted date text and a device number.
     */
    fun counters():String{
        return """
        {
            "counters": [
                {
                    "counter_type": "Прибор учета х/воды",
                    "current_value": 135,
                    "id": "58d7ae66-d5b9-4aeb-816c-64a96c933236",
                    "last_indication": "23.10.2023",
                    "number": "СВКМ-15У 1248627А21"
                },
                {
                    "counter_type": "Прибор учета г/воды",
                    "current_value": 34,
                    "id": "97fa9f1e-9efd-475d-8544-c02ec34361d8",
                    "last_indication": "23.10.2023",
                    "number": "СВКМ-15У 1243778А21"
                }
            ]
        }            
        """
    }

    /**
     * Same values as the second entry of counters, as a bare object.
     */
    fun counter():String{
        return """
        {
            "counter_type": "Прибор учета г/воды",
            "current_value": 34,
            "id": "97fa9f1e-9efd-475d-8544-c02ec34361d8",
            "last_indication": "23.10.2023",
            "number": "СВКМ-15У 1243778А21"
        }            
        """
    }

    /**
     * An appeal with name, question, status, type, an answer holding inline HTML tags, and
     * top-level files. Its messages sit under the key "massages", and each has a numeric date, its
     * own files list (which can be empty), text, and a user whose type is USER or ADMIN in this
     * data.
     */
    fun appealInfo():String{
        return """
        {
            "answer": "Это большой и сложный красивый ответ <strong><em>тупорылому пользователю</strong></em> о том что это большой и сложный красивый ответ тупорылому пользователю о том что ",
            "date_created": "12.12.2023",
            "files": [
                {  "created_by": "Admin A. ",
                    "dateCreated": 1707375061,
                    "fileName": "Скриншот.jpg",
                    "id": 996,
                    "mimeType": "image/jpeg"
                }
            ],
            "massages": [
                {
                    "date": 1702374193,
                    "files": [
                        {  "created_by": "",
                            "dateCreated": 1707375061,
                            "fileName": "Скриншот.jpg",
                            "id": 997,
                            "mimeType": "image/jpeg"
                        }
                    ],
                    "text": "Когда ждать ответ?",
                    "user": {
                        "firstName": "ИВАН",
                        "lastName": "ИВАНОВ",
                        "secondName": "ИВАНОВИЧ",
                        "type": "USER"
                    }
                },
                {
                    "date": 1702609371,
                    "files": [],
                    "text": "Скоро ответим...",
                    "user": {
                        "firstName": "ПЕТРОВ",
                        "lastName": "ПЕТР",
                        "secondName": "ПЕТРОВИЧ",
                        "type": "ADMIN"
                    }
                }
            ],
            "name": "Обращение № 444",
            "question": "Какая текущая задолженность по всем моим лицевым счетам?",
            "status": "В работе",
            "type": "Прочее"
        }            
        """
    }
}
